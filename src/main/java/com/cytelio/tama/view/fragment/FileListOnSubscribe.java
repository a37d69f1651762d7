/*
 * Observable source for String arrays that never signals completion or an error.
 */
package com.cytelio.tama.view.fragment;

import rx.Observable;
import rx.Subscriber;

class FileListOnSubscribe implements Observable.OnSubscribe<String[]> {


    @Override
    public void call(Subscriber<? super String[]> subscriber) {
        // Emits nothing.
    }
}
