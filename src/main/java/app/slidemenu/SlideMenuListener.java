package app.slidemenu;

import com.tellevan.snf.mfol.slidemenu.SlideMenuLayout;

/**
 * close tells whether the menu is closing; fromRemote marks a slide not started locally.
 */
public interface SlideMenuListener {
    void onSlide(SlideMenuLayout menu, boolean close, boolean fromRemote);
}
