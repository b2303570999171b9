// Stand-in for Iron's Spells' AnimationHolder: names a player animation (playback is client art, not run here).
package io.redspace.ironsspellbooks.api.util;

public record AnimationHolder(String path) {
}
