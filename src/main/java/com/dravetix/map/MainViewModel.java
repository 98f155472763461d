/*
 * Keeps a LiveData string that the constructor sets to a fixed notice text.
 */
package com.dravetix.map;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

public class MainViewModel extends ViewModel {

    private MutableLiveData<String> notifications;

    public MainViewModel() {
        notifications = new MutableLiveData<>();
        notifications.setValue("This is notifications fragment");
    }

}
