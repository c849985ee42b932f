/*
 * Shows one radio button per shelf page as a page indicator and checks the current page's button.
 * The buttons are rebuilt whenever the page count changes. The group is visible only for container
 * id 200 and only when there is more than one page.
 */
package com.taldaro.container.shelves;

import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.taldaro.eplis.launcher.R;

public class ShelfIndicator {
  private RadioGroup indicatorGroup;
  private RadioButton[] indicators;

  public ShelfIndicator(View containerCentralView, int itemCount) {
    RadioGroup.LayoutParams lp = createIndicatorParams();
    indicatorGroup = (RadioGroup) containerCentralView.findViewById(R.id.grid_shelve_indicator);
    int count = itemCount;
    // With one page or none, no buttons are made and indicators stays null, so
    // setSelectedIndicator does nothing.
    if (count > 1) {
      indicators = new RadioButton[count];
      for (int i = 0; i < count; i++) {
        indicators[i] = new RadioButton(containerCentralView.getContext());
        indicators[i].setLayoutParams(lp);
        indicators[i].setButtonDrawable(R.drawable.transparent);
        indicators[i].setBackgroundResource(R.drawable.oup_shelve_indicator);
        indicatorGroup.addView(indicators[i]);
      }
      indicators[0].setChecked(true);
    }
  }

  public void updateIndicators(int containerId, int count, int currentIndex) {
    RadioGroup.LayoutParams lp = createIndicatorParams();
    // Old buttons are removed first, so repeated calls never stack indicators.
    indicatorGroup.removeAllViews();
    if (count > 1) {
      indicators = new RadioButton[count];
      for (int i = 0; i < count; i++) {
        indicators[i] = new RadioButton(indicatorGroup.getContext());
        indicators[i].setLayoutParams(lp);
        indicators[i].setButtonDrawable(R.drawable.transparent);
        indicators[i].setBackgroundResource(R.drawable.oup_shelve_indicator);
        indicatorGroup.addView(indicators[i]);
      }
      // currentIndex must be below count, or the array access throws.
      indicators[currentIndex].setChecked(true);
    }

    if (containerId == 200) {
      indicatorGroup.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    } else {
      indicatorGroup.setVisibility(View.GONE);
    }

  }

  public void setSelectedIndicator(int index) {
    // Guards against a null array and indices past the end, for example after a rebuild to fewer
    // pages.
    if (indicators != null && indicators.length > index) {
      indicators[index].setChecked(true);
    }
  }

  public void setIndicatorVisibility(int containerId, int count) {
    if (containerId == 200) {
      indicatorGroup.setVisibility(count > 1 ? View.VISIBLE : View.GONE);
    } else {
      indicatorGroup.setVisibility(View.GONE);
    }

  }

  private RadioGroup.LayoutParams createIndicatorParams() {
    // Width and height are in pixels, and the right margin spaces the buttons apart.
    RadioGroup.LayoutParams lp = new RadioGroup.LayoutParams(15, 15);
    lp.rightMargin = 3;
    return lp;
  }
}
