// Stands in for Material's SideSheetBehavior (shrunk names): m the parent width, l the child width, n the inner margin.
package com.google.android.material.sidesheet;

public class SideSheetBehavior<V> {
    public int l;
    public int m;
    public int n;
}
