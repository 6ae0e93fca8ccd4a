/* Stand-in for the content/drama SDK's drama item (com.bytedance.sdk.dp.DPDrama, vendor AAR only). */
package com.bytedance.sdk.dp;

public class DPDrama {
    public long id;
    public String title;
    public int current;

    public DPDrama() {
    }

    public DPDrama(long id) {
        this.id = id;
        this.title = "drama " + id;
    }

    @Override
    public String toString() {
        return "DPDrama{id=" + id + ", title=" + title + ", current=" + current + "}";
    }
}
