package app.wallpaper;

import com.cysavex.sharkwallpaper.MainActivity;

/**
 * A listener that ignores any errors.
 */
public class SilentErrorListener implements g.b.b.p.a {
    public SilentErrorListener(MainActivity mainActivity) {

    }

    /**
     * Errors are dropped without logging or any change of state.
     */
    @Override
    public void a(g.b.b.t volleyError) {

    }
}
