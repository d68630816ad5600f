/*
 * LinearLayoutManager for a ViewPager2 that sizes extra layout space from the pager's offscreen
 * page limit and checks the pager's y0 around two overridden calls.
 */
package unnamed;

import android.graphics.Rect;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

public final class PagerLayoutManager extends LinearLayoutManager
{
    public final ViewPager2 viewPager;
    
    public PagerLayoutManager(final ViewPager2 viewPager) {
        super(1);
        this.viewPager = viewPager;
    }

    @Override
    public final boolean n0(final RecyclerView recyclerView, final View view, final Rect rect, final boolean b, final boolean b2) {
        // Returns false whatever the arguments.
        return false;
    }
    
    @Override
    public final void D0(final a82 a82, final int[] array) {
        final ViewPager2 viewPager = this.viewPager;
        final int offscreenPageLimit = viewPager.getOffscreenPageLimit();
        // A limit of -1 leaves the parent's calculation in place.
        if (offscreenPageLimit == -1) {
            super.D0(a82, array);
            return;
        }
        final int pageSize = viewPager.getPageSize();
        // Both entries get the same space: a page size of 1080 with limit 2 gives 2160 for each.
        array[1] = (array[0] = pageSize * offscreenPageLimit);
    }
    
    @Override
    public final void V(final sd0 sd0, final a82 a82, final o1 o1) {
        super.V(sd0, a82, o1);
        // getClass throws NullPointerException if y0 is null; here the check runs after the parent
        // call, while i0 checks first.
        this.viewPager.y0.getClass();
    }
    
    @Override
    public final boolean i0(final sd0 sd0, final a82 a82, final int n, final Bundle bundle) {
        this.viewPager.y0.getClass();
        return super.i0(sd0, a82, n, bundle);
    }
}
