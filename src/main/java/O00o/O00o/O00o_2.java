/*
 * Keeps one ad slot's six settings, fixed at construction and read back through getters. The
 * callers shown fill them in this order: app id, landscape code id, portrait code id, delay,
 * position and type.
 */
package O00o.O00o;

/**
 * One ad slot's settings.
 */
public class O00o_2 {
    private final String ᵎﾞ;
    private final String ᵔʻ;
    private final String ᵔʼ;
    /**
     * In BannerTest a value of 1000 keeps the banner from showing until about 1000 ms after
     * show().
     */
    private final long ﾞˈ;
    private final String ⁱᵔ;
    private final int type;

    public O00o_2(String ᵎﾞ, String ᵔʻ, String ᵔʼ, long ﾞˈ, String ⁱᵔ, int type) {
        this.ᵎﾞ = ᵎﾞ;
        this.ᵔʻ = ᵔʻ;
        this.ᵔʼ = ᵔʼ;
        this.ﾞˈ = ﾞˈ;
        this.ⁱᵔ = ⁱᵔ;
        this.type = type;
    }

    public String getᵎﾞ() {
        return ᵎﾞ;
    }

    public String getᵔʻ() {
        return ᵔʻ;
    }

    public String getᵔʼ() {
        return ᵔʼ;
    }

    public long getﾞˈ() {
        return ﾞˈ;
    }

    public String getⁱᵔ() {
        return ⁱᵔ;
    }

    public int getType() {
        return type;
    }
}
