package app.slidemenu;

import com.tellevan.snf.mfol.slidemenu.SlideMenuLayout;

/**
 * Told the menu's new state: whether its left menu and its right menu are open.
 */
public interface SlideMenuListener {
    void onSlide(SlideMenuLayout menu, boolean leftOpen, boolean rightOpen);
}
