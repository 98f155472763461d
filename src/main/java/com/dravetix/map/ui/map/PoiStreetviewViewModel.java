/*
 * ViewModel type for the street-view screens, holding a LiveData string set to fixed text when
 * constructed.
 */
package com.dravetix.map.ui.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class PoiStreetviewViewModel extends ViewModel {

    private MutableLiveData<String> text;

    public PoiStreetviewViewModel() {
        text = new MutableLiveData<>();
        text.setValue("This is dashboard fragment");
    }

}
