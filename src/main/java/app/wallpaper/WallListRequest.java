package app.wallpaper;

import java.util.HashMap;
import java.util.Map;

public class WallListRequest extends g.b.b.v.h_2 {
    /**
     * fragment is not kept; id, url and both listeners go to the superclass.
     */
    public WallListRequest(WallpaperListFragment fragment, int id, String url, g.b.b.p.b listener, g.b.b.p.a errorListener) {
        super(id, url, listener, errorListener);
    }

    /**
     * A fresh map holding data_key on every call.
     */
    @Override
    public Map<String, String> h() throws g.b.b.a {
        Map<String, String> param = new HashMap<>();
        param.put("data_key", "YOUR_DATA_KEY");
        return param;
    }

    /**
     * Always sends cid "19".
     */
    @Override
    public Map<String, String> i() throws g.b.b.a {
        Map<String, String> params = new HashMap<>();
        params.put("cid", "19");
        return params;
    }
}
