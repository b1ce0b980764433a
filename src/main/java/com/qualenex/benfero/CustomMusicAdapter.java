/*
 * Shows a fixed list of Music entries as rows of a given layout and starts playback of a tapped
 * one. getView inflates a row only when no recycled view is passed in, and keeps the row's child
 * views in a ViewHolder stored as the view's tag. A tap stops any song already playing through the
 * static Main2Activity.mediaPlayer. It then copies every name and singer into two parallel string
 * lists and opens Main2Activity with those lists and the row's position, which that screen uses as
 * the index of the song to play.
 */
package com.qualenex.benfero;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;

public class CustomMusicAdapter extends BaseAdapter{

    /**
     * Held by reference, so getCount and the click handler see whatever the list holds at the
     * moment they run.
     */
    private ArrayList<Music> arrayList;
    private Context context;
    private int layout;

    public CustomMusicAdapter(Context context, int layout, ArrayList<Music> arrayList) {
        this.context = context;
        this.layout = layout;
        this.arrayList=arrayList;
    }

    @Override
    public int getCount() {
        return arrayList.size();
    }

    @Override
    public Object getItem(int i) {
        return null;
    }

    @Override
    public long getItemId(int i) {
        return 0;
    }

    @Override
    public View getView(final int position, View view, ViewGroup viewGroup) {
        ViewHolder viewHolder;
        View v=view;

        if (v==null){
            viewHolder=new ViewHolder();
            final LayoutInflater layoutInflater=(LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);

             v=layoutInflater.inflate(layout,null);

             viewHolder.txtName=v.findViewById(R.id.txtSongName);
             viewHolder.txtSinger=v.findViewById(R.id.txtSingerName);
            viewHolder.linearLayout=v.findViewById(R.id.linearLayout);

             // The holder rides on the view's tag, so a recycled row takes the else branch and
             // skips the findViewById lookups.
             v.setTag(viewHolder);
        }else {
            viewHolder=(ViewHolder)v.getTag();
        }
            final Music music=arrayList.get(position);
            viewHolder.txtName.setText(music.getName());
            viewHolder.txtSinger.setText(music.getSinger());

        // A new listener is set on every bind, because a recycled view would otherwise keep the
        // position of the row it showed before.
        v.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (Main2Activity.mediaPlayer != null)
                    if (Main2Activity.mediaPlayer.isPlaying())
                        Main2Activity.mediaPlayer.stop();

                // Index i of song and singer refer to the same entry: both hold the values of
                // arrayList.get(3) at index 3.
                ArrayList<String> song=new ArrayList<>();
                ArrayList<String> singer=new ArrayList<>();
                for (int i=0;i<arrayList.size();i++)
                {
                    song.add(arrayList.get(i).getName());
                    singer.add(arrayList.get(i).getSinger());
                }

                Intent intent=new Intent(context,Main2Activity.class);
                intent.putExtra("id",position);
                intent.putExtra("arraySong",song);
                intent.putExtra("arraySinger",singer);
                context.startActivity(intent);
                // Reklam.gecisReklam is assigned in MainActivity.onCreate, which also sets this
                // adapter, so it exists by the time a row is tapped; it is shown only if already
                // loaded.
                if (Reklam.gecisReklam.isLoaded()) Reklam.gecisReklam.show();
            }
        });

        return v;
    }

    public class ViewHolder{
        LinearLayout linearLayout;
        TextView txtName;
        TextView txtSinger;
    }
}
