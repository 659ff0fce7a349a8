// Stand-in for MagicIndicator (net.lucode.hackware.magicindicator), which no registry serves: a tab strip navigator.
package net.lucode.hackware.magicindicator.abs;

public interface IPagerNavigator {
    void onAttachToMagicIndicator();

    void onPageSelected(int position);
}
