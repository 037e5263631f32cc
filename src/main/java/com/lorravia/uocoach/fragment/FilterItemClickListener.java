/*
 * Applies a choice from the filter popup. selectedFilterId tells which of the four filter bars
 * opened it, and the picked row of popupItems supplies both the label and the key stored as
 * areaId, typeId, serviceIds or sortId. Afterwards the popup closes, the filter colours reset and
 * the stadium list reloads from page 1 with the new filters.
 */
package com.lorravia.uocoach.fragment;

import android.view.View;
import android.widget.AdapterView;

import com.lorravia.uocoach.R;

class FilterItemClickListener implements AdapterView.OnItemClickListener {
    final StadiumFragment fragment;

    FilterItemClickListener(StadiumFragment stadiumFragment) {
        this.fragment = stadiumFragment;
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long id) {
        String value;
        String key;
        switch (this.fragment.selectedFilterId) {
            case R.id.all_city:
                value = this.fragment.popupItems.get(position).get("value");
                key = this.fragment.popupItems.get(position).get("key");
                this.fragment.allCityText.setText(value);
                // The "默认" row clears the filter: its id becomes empty and the bar shows its fixed
                // caption instead of the row's value.
                if (value.equals("默认")) {
                    this.fragment.areaId = "";
                    this.fragment.allCityText.setText("全城");
                    break;
                }
                this.fragment.areaId = key;
                break;
            case R.id.coach_type:
                value = this.fragment.popupItems.get(position).get("value");
                key = this.fragment.popupItems.get(position).get("key");
                this.fragment.typeText.setText(value);
                if (value.equals("默认")) {
                    this.fragment.typeId = "";
                    this.fragment.typeText.setText("球场类型");
                    break;
                }
                this.fragment.typeId = key;
                break;
            case R.id.service:
                value = this.fragment.popupItems.get(position).get("value");
                key = this.fragment.popupItems.get(position).get("key");
                this.fragment.serviceText.setText(value);
                if (value.equals("默认")) {
                    this.fragment.serviceIds = "";
                    this.fragment.serviceText.setText("周边服务");
                    break;
                }
                this.fragment.serviceIds = key;
                break;
            case R.id.sort:
                value = this.fragment.popupItems.get(position).get("value");
                key = this.fragment.popupItems.get(position).get("key");
                this.fragment.sortText.setText(value);
                if (value.equals("默认")) {
                    this.fragment.sortId = "";
                    this.fragment.sortText.setText("排序");
                    break;
                }
                // Rows 1 to 3 of the sort popup toggle sortOptions between their own option list
                // and the defaults. The first tap on row 1 fills sortOptions with priceOptions and
                // sets priceSortReversed; the next tap restores defaultSortOptions and clears the
                // flag. Each row has its own flag, so toggling one row leaves the others' flags as
                // they were. Row 0 and rows past 3 leave sortOptions unchanged.
                switch (position) {
                    case 1:
                        this.fragment.sortOptions.clear();
                        if (this.fragment.priceSortReversed) {
                            this.fragment.sortOptions.addAll(this.fragment.defaultSortOptions);
                            this.fragment.priceSortReversed = false;
                        } else {
                            this.fragment.sortOptions.addAll(this.fragment.priceOptions);
                            this.fragment.priceSortReversed = true;
                        }
                        break;
                    case 2:
                        this.fragment.sortOptions.clear();
                        if (this.fragment.districtSortReversed) {
                            this.fragment.sortOptions.addAll(this.fragment.defaultSortOptions);
                            this.fragment.districtSortReversed = false;
                        } else {
                            this.fragment.sortOptions.addAll(this.fragment.districtOptions);
                            this.fragment.districtSortReversed = true;
                        }
                        break;
                    case 3:
                        this.fragment.sortOptions.clear();
                        if (this.fragment.levelSortReversed) {
                            this.fragment.sortOptions.addAll(this.fragment.defaultSortOptions);
                            this.fragment.levelSortReversed = false;
                        } else {
                            this.fragment.sortOptions.addAll(this.fragment.levelOptions);
                            this.fragment.levelSortReversed = true;
                        }
                        break;
                    default:
                        break;
                }
                // The key was read from popupItems above, before sortOptions was swapped.
                this.fragment.sortId = key;
                break;
        }
        // This runs for every selection, including one whose filter id matched no case. pageNumber
        // is reset before loadStadiumList so that StadiumListCallback replaces the list rather
        // than appending to it.
        this.fragment.popupWindow.dismiss();
        this.fragment.resetFilterColors();
        this.fragment.pageNumber = 1;
        this.fragment.loadStadiumList();
    }
}
