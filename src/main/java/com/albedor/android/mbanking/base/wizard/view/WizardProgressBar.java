/*
 * Mirrors a ViewPager on a progress bar, with the page count as the maximum and the current index
 * plus one as the progress. setViewPager adds page and adapter listeners and puts a
 * DataSetObserver on the current adapter. swapAdapter moves that observer whenever the pager's
 * adapter changes, and detachViewPager undoes all three registrations. Each path ends in
 * updateProgress, which works out both values again from the stored adapter and pager.
 */
package com.albedor.android.mbanking.base.wizard.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

/**
 * Shows the progress of a wizard. It listens to the attached {@link ViewPager} and its adapter
 * to update the maximum and the current step.
 *
 */
public class WizardProgressBar extends ProgressBar {

   public ViewPager viewPager;
   public PagerAdapter adapter;

   public final ViewPager.OnAdapterChangeListener adapterChangeListener =
         new ViewPager.OnAdapterChangeListener() {
            @Override
            public void onAdapterChanged(ViewPager viewPager, PagerAdapter oldAdapter,
                                         PagerAdapter newAdapter) {
               swapAdapter(oldAdapter, newAdapter);
            }
         };

   public final ViewPager.OnPageChangeListener pageChangeListener =
         new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
               setProgressPosition(position);
            }
         };

   public final DataSetObserver dataSetObserver = new DataSetObserver() {
      @Override
      public void onChanged() {
         updateProgress();
      }

      @Override
      public void onInvalidated() {
         updateProgress();
      }
   };

   public WizardProgressBar(Context context, AttributeSet attrs) {
      super(context, attrs);
   }

   public void setViewPager(ViewPager viewPager) {
      // Calling setViewPager(null) only detaches, and passing a new pager first drops the
      // registrations on the old one.
      if (this.viewPager != null || viewPager == null) {
         detachViewPager();
      }
      if (viewPager != null) {
         this.viewPager = viewPager;
         final PagerAdapter adapter = viewPager.getAdapter();
         // Null is passed as the old adapter because the detach step has already unregistered the
         // observer from any earlier adapter.
         swapAdapter(null, adapter);
         viewPager.addOnPageChangeListener(pageChangeListener);
         viewPager.addOnAdapterChangeListener(adapterChangeListener);
         updateProgress();
      }
   }

   public void detachViewPager() {
      if (viewPager != null) {
         viewPager.removeOnAdapterChangeListener(adapterChangeListener);
         viewPager.removeOnPageChangeListener(pageChangeListener);
         swapAdapter(adapter, null);
         viewPager = null;
      }
   }

   public final void swapAdapter(PagerAdapter oldAdapter, PagerAdapter newAdapter) {
      // The field is set before the observer moves, so the updateProgress call at the end reads
      // the new adapter.
      adapter = newAdapter;
      if (oldAdapter != null) {
         oldAdapter.unregisterDataSetObserver(dataSetObserver);
      }
      if (newAdapter != null) {
         newAdapter.registerDataSetObserver(dataSetObserver);
      }
      updateProgress();
   }

   public void hide() {
      setVisibility(GONE);
   }

   public final void updateProgress() {
      if (adapter != null) {
         // An adapter with 4 pages gives a maximum of 4, and no adapter gives 0.
         setMax(adapter.getCount());
      } else {
         setMax(0);
      }
      if (viewPager != null) {
         setProgressPosition(viewPager.getCurrentItem());
      } else {
         setProgressPosition(0);
      }
   }

   public final void setProgressPosition(int position) {
      // The position starts at 0, so page index 3 of 4 shows 4 of 4 and the last page fills the
      // bar; the true argument asks for the change to be animated.
      setProgress(position + 1, true);
   }
}
