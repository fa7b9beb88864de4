/*
 * Bottom sheet offering home screen, lock screen or both as wallpaper targets. Each of the three
 * options passes its own view id to the listener field, which the caller must set beforehand.
 */
package app.ui;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import com.alsarel.pixit.R;

import java.io.IOException;

public class WallpaperTypeSheet extends BottomSheetDialogFragment implements View.OnClickListener {

    public WallpaperTypeListener listener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.set_wallpaper_type_bottom_sheet, container, false);
        TextView tvHome = view.findViewById(R.id.tv_home_screen);
        TextView tvLock = view.findViewById(R.id.tv_lock_screen);
        TextView tvBoth = view.findViewById(R.id.tv_both);

        tvHome.setOnClickListener(this);
        tvLock.setOnClickListener(this);
        tvBoth.setOnClickListener(this);
        return view;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onClick(View v) {
        // Taps made before a listener is assigned are ignored.
        if(listener == null) return;
        // Only the three option ids reach the listener; any other view using this click listener
        // falls through without effect.
        switch (v.getId()){
            case R.id.tv_both:
            case R.id.tv_home_screen:
            case R.id.tv_lock_screen:
                try {
                    listener.onTypeSelected(v.getId());
                } catch (IOException e) {
                    // An IOException from the listener is printed and swallowed here, so no error
                    // reaches the code that showed the sheet.
                    e.printStackTrace();
                }
                break;
        }
    }
}
