/*
 * Gives the library's R.mipmap icon ids constant names in one class. There is a set of default_
 * icons for document, movie, music, photo and null. A set of transmit_ icons pairs each of
 * document, movie and music with an _ok variant. create, finish and wait are single icons.
 */
package com.cytelio.com.disklibrary.res;

import com.cytelio.com.disklibrary.R;

/**
 * Icon ids of the disk library's file and transfer lists.
 */
public class DrawableIds {
    public static final int ic_create = R.mipmap.ic_create;
    public static final int ic_default_document = R.mipmap.ic_default_document;
    public static final int ic_default_movie = R.mipmap.ic_default_movie;
    public static final int ic_default_music = R.mipmap.ic_default_music;
    public static final int ic_default_null = R.mipmap.ic_default_null;
    public static final int ic_default_photo = R.mipmap.ic_default_photo;
    public static final int ic_finish = R.mipmap.ic_finish;
    public static final int ic_transmit_document = R.mipmap.ic_transmit_document;
    public static final int ic_transmit_document_ok = R.mipmap.ic_transmit_document_ok;
    public static final int ic_transmit_movie = R.mipmap.ic_transmit_movie;
    public static final int ic_transmit_movie_ok = R.mipmap.ic_transmit_movie_ok;
    public static final int ic_transmit_music = R.mipmap.ic_transmit_music;
    public static final int ic_transmit_music_ok = R.mipmap.ic_transmit_music_ok;
    public static final int ic_wait = R.mipmap.ic_wait;
}
