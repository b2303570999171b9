// Stand-in for Iron's Spells' ICastData: data a pre-cast check leaves for the cast.
package io.redspace.ironsspellbooks.api.spells;

public interface ICastData {
}
