/*
 * ViewModel paired with MapFragment; it holds one status-text LiveData that is seeded with a fixed
 * string at construction.
 */
package com.dravetix.map.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MapViewModel extends ViewModel {

    private MutableLiveData<String> statusText;

    public MapViewModel() {
        statusText = new MutableLiveData<>();
        statusText.setValue("This is dashboard fragment");
    }
}
