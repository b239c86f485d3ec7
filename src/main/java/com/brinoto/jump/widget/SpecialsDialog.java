package com.brinoto.jump.widget;

/**
 * Holder of the specials callback. The screens that show specials (MainActivity, LoginFragment)
 * implement ShowSpecial to open a special's page.
 */
public class SpecialsDialog {

    public interface ShowSpecial {
        /**
         * Opens the page at url in the app's web view screen.
         */
        void showSpecial(String url);
    }
}
