/*
 * Adapts a list of songs for a ListView by hand, using the view-holder pattern. getView inflates
 * item_music_list only when no recycled view is offered, caches its three child views in a
 * MusicViewHolder stored as the view's tag, and restyles them from the song at that position. The
 * selected flag on each FileListBean marks the song shown as playing.
 */
package com.cytelio.tama.view.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.cytelio.com.disklibrary.mode.FileListBean;
import com.cytelio.tama.R;

import java.util.List;

public class MusicListAdapter extends BaseAdapter {

    private Context context;
    private List<FileListBean> songs;

    public MusicListAdapter(Context context, List<FileListBean> songs) {
        this.context = context;
        // Keeps the caller's list reference, so edits made to that list appear after
        // notifyDataSetChanged().
        this.songs = songs;
    }

    @Override
    public int getCount() {
        return songs.size();
    }

    @Override
    public Object getItem(int position) {
        return songs.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are simply positions, so they do not stay stable across inserts or removals.
        return position;
    }



    @SuppressLint("InflateParams")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        MusicViewHolder holder;
        if (convertView == null) {
            // Inflated with a null parent, so the root's layout_ attributes are not resolved
            // against the list. The annotation above silences the lint warning for this.
            convertView = View.inflate(context, R.layout.item_music_list, null);
            holder = new MusicViewHolder();
            holder.playStatus = convertView.findViewById(R.id.image_play_status);
            holder.songName = convertView.findViewById(R.id.text_song_name);
            holder.singerName = convertView.findViewById(R.id.text_singer);
            convertView.setTag(holder);
        } else {
            holder = (MusicViewHolder) convertView.getTag();
        }

        FileListBean song = songs.get(position);


            // Both branches set visibility, text and colors, because a recycled view still carries
            // the styling of the song it showed before. The artist line shows the unknown_songs
            // string in either case.
            if(song.isSelected()){
                holder.playStatus.setVisibility(View.VISIBLE);

                holder.songName.setText(song.getFileName());
                holder.songName.setTextColor(context.getResources().getColor(R.color.blue));

                holder.singerName.setText(context.getResources().getString(R.string.unknown_songs));
                holder.singerName.setTextColor(context.getResources().getColor(R.color.blue));

            }else{
                holder.playStatus.setVisibility(View.GONE);

                holder.songName.setText(song.getFileName());
                holder.songName.setTextColor(context.getResources().getColor(R.color.black));

                holder.singerName.setText(context.getResources().getString(R.string.unknown_songs));
                holder.singerName.setTextColor(context.getResources().getColor(R.color.gary));
        }

        return convertView;
    }

    public class MusicViewHolder {
        public ImageView playStatus;
        public TextView songName;
        public TextView singerName;

    }

}
