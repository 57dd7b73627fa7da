// Stand-in for ypx ImagePicker's multi-pick screen: a full-screen grid of the media store's items with the project's item view and bottom bar.
package com.ypx.imagepicker.activity;

import android.app.Dialog;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.ypx.imagepicker.bean.ImageItem;
import com.ypx.imagepicker.bean.selectconfig.MultiSelectConfig;
import com.ypx.imagepicker.data.OnImagePickCompleteListener;
import com.ypx.imagepicker.presenter.IPickerPresenter;
import com.ypx.imagepicker.style.custom.CustomPickerItem;
import com.ypx.imagepicker.views.base.PickerControllerView;
import com.ypx.imagepicker.views.custom.CustomBottomBar;

import java.io.InputStream;
import java.util.ArrayList;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * The library shows the multi-pick screen as an activity of its own, with albums to switch
 * between; this stub is a full-screen Dialog on the caller's context with one grid of all items
 * and no album list.
 */
public class MultiImagePickerDialog extends Dialog {
    private static final int COLUMNS = 4;
    private static final ExecutorService DECODER = Executors.newSingleThreadExecutor();

    private final IPickerPresenter presenter;
    private final MultiSelectConfig config;
    private final OnImagePickCompleteListener listener;
    private final ArrayList<ImageItem> items;
    private final ArrayList<ImageItem> selected = new ArrayList<>();
    private final RecyclerView.Adapter<RecyclerView.ViewHolder> adapter;
    private final PickerControllerView bottomBar;

    public MultiImagePickerDialog(Context context, IPickerPresenter presenter, MultiSelectConfig config, OnImagePickCompleteListener listener) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        this.presenter = presenter != null ? presenter : this::decodeInto;
        this.config = config;
        this.listener = listener;
        // The media store is read here, on the calling thread, before the dialog is shown, whereas
        // the library loads its items in the background.
        this.items = loadItems(context, config.isOnlyShowVideo());

        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setBackgroundColor(Color.BLACK);
        TextView close = new TextView(context);
        close.setText("✕");
        close.setTextColor(Color.WHITE);
        close.setTextSize(18);
        close.setPadding(32, 24, 32, 24);
        close.setOnClickListener(v -> dismiss());
        root.addView(close);

        RecyclerView grid = new RecyclerView(context);
        grid.setLayoutManager(new GridLayoutManager(context, COLUMNS));
        adapter = new GridAdapter();
        grid.setAdapter(adapter);
        root.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

        bottomBar = new CustomBottomBar(context);
        root.addView(bottomBar, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, bottomBar.getViewHeight()));
        bottomBar.getCanClickToCompleteView().setOnClickListener(v -> complete());
        bottomBar.getCanClickToIntentPreviewView().setOnClickListener(v -> preview());
        bottomBar.refreshCompleteViewState(selected, config);
        setContentView(root);
    }

    /** The device's images (or videos), newest first; empty when the media store can't be read. */
    private static ArrayList<ImageItem> loadItems(Context context, boolean videos) {
        ArrayList<ImageItem> result = new ArrayList<>();
        Uri table = videos ? MediaStore.Video.Media.EXTERNAL_CONTENT_URI : MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
        String[] columns = {MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DATA, MediaStore.MediaColumns.MIME_TYPE,
                videos ? MediaStore.Video.VideoColumns.DURATION : MediaStore.MediaColumns._ID};
        try (Cursor c = context.getContentResolver().query(table, columns, null, null, MediaStore.MediaColumns.DATE_ADDED + " DESC")) {
            while (c != null && c.moveToNext()) {
                ImageItem item = new ImageItem();
                item.id = c.getLong(0);
                item.setPath(c.getString(1));
                item.mimeType = c.getString(2);
                if (videos) item.duration = c.getLong(3);
                item.setUriPath(ContentUris.withAppendedId(table, item.id).toString());
                result.add(item);
            }
        } catch (SecurityException e) {
            // Without read permission this stub only shows a toast and an empty grid, where the
            // library asks the user for the permission.
            Toast.makeText(context, "没有读取相册的权限", Toast.LENGTH_SHORT).show();
        }
        return result;
    }

    private void toggle(ImageItem item) {
        if (config.getMaxCount() <= 1 && config.isSinglePickAutoComplete()
                || item.isVideo() && config.isVideoSinglePickAndAutoComplete()) {
            selected.clear();
            selected.add(item);
            complete();
            return;
        }
        if (selected.remove(item)) {
            adapter.notifyDataSetChanged();
        } else if (selected.size() < config.getMaxCount()) {
            selected.add(item);
            adapter.notifyDataSetChanged();
        } else {
            Toast.makeText(getContext(), "最多选择" + config.getMaxCount() + "个文件", Toast.LENGTH_SHORT).show();
            return;
        }
        bottomBar.refreshCompleteViewState(selected, config);
    }

    private void complete() {
        if (selected.isEmpty()) return;
        dismiss();
        if (listener != null) listener.onImagePickComplete(new ArrayList<>(selected));
    }

    /** Shows the picked items one after another, full size; a tap moves on, past the last one it closes. */
    private void preview() {
        if (selected.isEmpty()) return;
        // Where the library opens a preview screen that pages through the picked items, this stub
        // shows them in a plain dialog, one item per tap.
        Dialog dialog = new Dialog(getContext(), android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        ImageView image = new ImageView(getContext());
        image.setScaleType(ImageView.ScaleType.FIT_CENTER);
        int[] index = {0};
        showPressed(image, 0);
        image.setOnClickListener(v -> {
            if (++index[0] < selected.size()) showPressed(image, index[0]); else dialog.dismiss();
        });
        dialog.setOnDismissListener(d -> {
            for (ImageItem item : selected) item.setPress(false);
            adapter.notifyDataSetChanged();
        });
        dialog.setContentView(image);
        dialog.show();
    }

    private void showPressed(ImageView image, int index) {
        for (int i = 0; i < selected.size(); i++) selected.get(i).setPress(i == index);
        presenter.displayImage(image, selected.get(index), getContext().getResources().getDisplayMetrics().widthPixels, false);
        adapter.notifyDataSetChanged();
    }

    /** The picker's own loading when the app gives no presenter: a sampled-down decode off the main thread. */
    private void decodeInto(View view, ImageItem item, int size, boolean fromThumb) {
        final ImageView imageView = (ImageView) view;
        final int target = size > 0 ? size : getContext().getResources().getDisplayMetrics().widthPixels / COLUMNS;
        final Context context = getContext();
        imageView.setTag(item);
        imageView.setImageDrawable(null);
        DECODER.execute(() -> {
            Bitmap bitmap = decode(context, item, target);
            new Handler(Looper.getMainLooper()).post(() -> {
                if (imageView.getTag() == item) imageView.setImageBitmap(bitmap);
            });
        });
    }

    private static Bitmap decode(Context context, ImageItem item, int target) {
        try {
            Uri uri = Uri.parse(item.getUri());
            if (item.isVideo()) {
                return context.getContentResolver().loadThumbnail(uri, new android.util.Size(target, target), null);
            }
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                BitmapFactory.decodeStream(in, null, bounds);
            }
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            while (bounds.outWidth / (options.inSampleSize * 2) >= target && bounds.outHeight / (options.inSampleSize * 2) >= target) {
                options.inSampleSize *= 2;
            }
            try (InputStream in = context.getContentResolver().openInputStream(uri)) {
                return BitmapFactory.decodeStream(in, null, options);
            }
        } catch (Exception e) {
            return null;
        }
    }

    private class GridAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            CustomPickerItem cell = new CustomPickerItem(parent.getContext());
            int side = parent.getResources().getDisplayMetrics().widthPixels / COLUMNS;
            cell.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, side));
            return new RecyclerView.ViewHolder(cell) {
            };
        }

        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
            CustomPickerItem cell = (CustomPickerItem) holder.itemView;
            ImageItem item = items.get(position);
            cell.initItem(item, presenter, config);
            int selectIndex = selected.indexOf(item);
            cell.enableItem(item, false, selectIndex);
            if (selectIndex < 0 && selected.size() >= config.getMaxCount() && config.getMaxCount() > 1) {
                cell.disableItem(item, 1);
            }
            View.OnClickListener toggle = v -> toggle(item);
            cell.setOnClickListener(toggle);
            cell.getCheckBoxView().setOnClickListener(toggle);
        }

        @Override
        public int getItemCount() {
            return items.size();
        }
    }
}
