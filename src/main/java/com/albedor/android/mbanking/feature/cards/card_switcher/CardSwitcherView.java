/*
 * Shows the cards as a horizontal carousel: a ViewPager2 over a CardPagerAdapter fills this
 * LinearLayout, its height is derived from the measured width, and each page is shifted and shrunk
 * by its position. An optional TabLayout serves as page dots. set swaps in a new card list, keeps
 * the current position and reports the shown card; after that, each page change reports its card
 * through CardSelectedListener and moves the selected tab. The cards field stays null until set
 * runs, and set is also the only place that registers the page callback.
 */
package com.albedor.android.mbanking.feature.cards.card_switcher;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.Nullable;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.albedor.android.mbanking.feature.cards.model.Card;

import bank.mobile.android.app.DimenIds;
import app.mobile.banking.core.feature.cards.switcher.PageMarginDecoration;
import app.mobile.banking.core.feature.cards.switcher.adapter.CardPagerAdapter;
import app.mobile.banking.core.feature.cards.util.CardImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CardSwitcherView extends LinearLayout {

  public List<Card> cards;
  public final ViewPager2 pager;
  public CardPagerAdapter adapter;
  public CardSelectedListener cardSelectedListener;
  public PageSelectionListener pageSelectionListener;
  public TabLayout tabLayout;

  public void setOnCardSelectedListener(CardSelectedListener listener) {
    this.cardSelectedListener = listener;
  }

  public void setTabLayout(TabLayout tabLayout) {
    this.tabLayout = tabLayout;
    updateTabs();
  }

  /**
   * This callback is registered on the pager only inside set, after cards has been assigned, so
   * cards.get(position) never sees a null list.
   */
  public class PageSelectionListener extends ViewPager2.OnPageChangeCallback {

    @Override
    public void onPageSelected(int position) {
      super.onPageSelected(position);
      if (cardSelectedListener != null) {
        cardSelectedListener.onCardSelected(cards.get(position));
      }
      selectTab(position);
    }
  }

  public CardSwitcherView(Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    // The view starts with an empty adapter and no registered page callback, so nothing is
    // reported until set supplies cards.
    adapter = new CardPagerAdapter(new ArrayList<>(), CardImageLoader.create(context));
    pager = new ViewPager2(context);
    pager.setAdapter(adapter);
    pager.addItemDecoration(new PageMarginDecoration((int) this.getResources().getDimension(DimenIds.margin_xxs)));
    pager.setLayoutParams(new LinearLayout.LayoutParams(
        LinearLayout.LayoutParams.MATCH_PARENT,
        LinearLayout.LayoutParams.MATCH_PARENT
    ));
    // Keeps up to two pages on each side of the current one created and laid out.
    pager.setOffscreenPageLimit(2);
    pageSelectionListener = new PageSelectionListener();
    addView(pager);
  }

  private void transformPage(View p, float z) {
    translatePage(p, z);
    scalePage(p, z);
  }

  public final void applyPageTransformer() {
    // onMeasure calls this on every measure pass, so the transformer is reinstalled each time.
    pager.setPageTransformer((page, position) -> transformPage(page, position));
  }

  public final void translatePage(View page, float position) {
    // The offset grows with position: with translation_pixel at 4px, a page at position 1 moves
    // 8px left and a page at -1 moves 8px right.
    page.setTranslationX(
        position * (-2.0f * this.getResources().getDimension(DimenIds.translation_pixel)));
  }

  // Pages shrink towards the sides, never below 73% of their size
  public final void scalePage(View page, float position) {
    // For example, position 0.1 gives 0.9, position 0.5 gives 0.73 because 0.5 is under the floor,
    // and the centred page at 0 keeps scale 1.
    float val = Math.max(0.73f, 1 - Math.abs(position));
    page.setScaleX(val);
    page.setScaleY(val);
  }

  public final void updateTabs() {
    // Tabs are rebuilt only when no tab is selected (-1) or the first tab is; with a later tab
    // selected, the existing tabs are left unchanged.
    if (tabLayout != null && tabLayout.getSelectedTabPosition() <= 0) {
      tabLayout.removeAllTabs();
      // A single card hides the dots. With no cards the loop adds nothing, and the empty TabLayout
      // is still made visible.
      if (adapter.getItemCount() == 1) {
        tabLayout.setVisibility(View.GONE);
      } else {
        for (int i = 0; i < adapter.getItemCount(); i++) {
          TabLayout.Tab newTab = tabLayout.newTab();
          // The tabs are not clickable, so tapping a dot does not change the page.
          newTab.view.setClickable(false);
          tabLayout.addTab(newTab);
        }
        selectTab(getCurrentPosition());
        tabLayout.setVisibility(View.VISIBLE);
      }
    }
  }

  public final void selectTab(int position) {
    // Only the upper bound is checked here; getTabAt returns null for a negative index, and the
    // null check then skips it.
    if (tabLayout != null && position < tabLayout.getTabCount()) {
      TabLayout.Tab tab = tabLayout.getTabAt(position);
      if (tab != null) {
        tab.select();
      }
    }
  }

  @Override
  public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    int paddingStartEnd = getPaddingStart() + getPaddingEnd();
    int width = MeasureSpec.getSize(widthMeasureSpec);
    // Height follows the card aspect ratio of the available width
    int height = (int) ((width - paddingStartEnd) * 0.6571428571428573);
    setMeasuredDimension(width, height);
    int newWidth = MeasureSpec.makeMeasureSpec(width, MeasureSpec.EXACTLY);
    int newHeight = MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY);
    // Children are measured with exact specs before super.onMeasure, which measures them again
    // with the same exact sizes.
    measureChildren(newWidth, newHeight);
    applyPageTransformer();
    super.onMeasure(newWidth, newHeight);
  }

  public void set(List<Card> cards) {
    // The callback is removed first so that swapping the adapter and restoring the position do not
    // fire onPageSelected against a mismatched list. The single report for the new list is made
    // explicitly below.
    pager.unregisterOnPageChangeCallback(pageSelectionListener);
    int currentItem = pager.getCurrentItem();
    adapter = new CardPagerAdapter(cards, CardImageLoader.create(getContext()));
    this.cards = cards;
    pager.setAdapter(adapter);
    // ViewPager2 clamps the old index to the new item count, so index 3 with two cards lands on 1.
    pager.setCurrentItem(currentItem,false);
    pager.registerOnPageChangeCallback(pageSelectionListener);
    // Skipped for an empty list or when no listener is set; a position past the end selects the last
    // card.
    if (cardSelectedListener != null && !cards.isEmpty()) {
      cardSelectedListener.onCardSelected(cards.get(Math.min(currentItem, cards.size() - 1)));
    }
    // updateTabs runs after the adapter swap so the dot count matches the new list.
    updateTabs();
  }

  public int getCurrentPosition() {
    return pager.getCurrentItem();
  }

  public interface CardSelectedListener {
    void onCardSelected(Card card);
  }
}
