// Stands in for androidx.viewpager's ViewPager: its scroll state and p() (populate).
package androidx.viewpager.widget;

public class ViewPager {
    public int scrollState = -1;
    public int populateCount;

    public void setScrollState(int state) {
        scrollState = state;
    }

    public void p() {
        populateCount++;
    }
}
