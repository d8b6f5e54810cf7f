package com.landalin.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.TypedArray;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.preference.DialogPreference;
import android.util.AttributeSet;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.ImageView;

import com.landalin.juices.R;
import com.landalin.utilities.Mathematic;

/**
 * Dialog preference that shows every drawable in R.array.fruit as a grid cell with a checkbox.
 * Clicks edit thumbnailsselection in memory, and only a positive close writes it to the table
 * through dbHelper.
 */
class fPreference extends DialogPreference {

    GridView mGrid;
    MySQLite dbHelper;
    int[] selected;
    Mathematic math = new Mathematic();
    String selectedString;
    boolean[] thumbnailsselection;

    TypedArray fruitList;
    boolean firstRun;
    // declare the shared preferences object
    private SharedPreferences prefs;
    final AdapterView.OnItemClickListener myGridOnItemClickListener = new AdapterView.OnItemClickListener() {
        public void onItemClick (AdapterView<?> parent, View view, int position, long id) {

        }
    };

    public fPreference (Context context, AttributeSet attrs) {
        super(context, attrs);

        // The "first_run" flag lives in this private "wallpaper_settings" file. It stays true
        // until the first checkbox click writes false.
        prefs = context.getSharedPreferences ("wallpaper_settings", Context.MODE_PRIVATE);

        //lets get the preference value for the first time the application runs
        firstRun = prefs.getBoolean ("first_run", true);

        fruitList = context.getResources().obtainTypedArray (R.array.fruit);
        // Each entry is cast to BitmapDrawable, so an entry of any other drawable type throws
        // ClassCastException while the preference is being built.
        for (int i = 0; i < fruitList.length(); i++) {
            Drawable d = fruitList.getDrawable (i);
            ((BitmapDrawable) d).getBitmap();
        }

        dbHelper = new MySQLite (context, fruitList.length());

        thumbnailsselection = new boolean[fruitList.length()];

        // The array from getAll replaces the one just allocated. Its length, not fruitList's,
        // bounds the logging loop and the position check in getView.
        thumbnailsselection = dbHelper.getAll();

       // On first run the first fruit starts selected whatever the table holds. An empty array
       // from getAll would throw here.
       if (firstRun) {
           thumbnailsselection[0] = true;
        }

        for (int i = 0; i < thumbnailsselection.length; i++) {
            String id = Integer.toString (i);
            String b = Boolean.toString (thumbnailsselection[i]);

            Log.i ("thumbnailsselection[" + id + "]", b);
        } // end for i //
    } // end fPreference (Context context, AttributeSet attrs) { //

    @Override
    protected void onBindDialogView (View view) {
        super.onBindDialogView (view);

        // The dialog layout must contain a GridView with id myGrid, or this cast and setAdapter
        // fail.
        mGrid = (GridView) view.findViewById (R.id.myGrid);
        mGrid.setAdapter (new ImageAdapter (getContext()));
        mGrid.setOnItemClickListener (myGridOnItemClickListener);
    } // protected void onBindDialogView(View view) { //

    @Override
    protected void onDialogClosed (boolean positiveResult) {

        super.onDialogClosed (positiveResult);

        // Only a positive close stores the selection. A cancelled dialog drops its edits by reading
        // the table back; an edit clears first_run, so while it is set there is nothing to drop.
        if (positiveResult) {
            dbHelper.updateTable (thumbnailsselection);
            // A random number from rndRange(1, 500) is persisted instead of the selection, which
            // is kept in the table.
            persistInt (math.rndRange (1, 500));
        } else if (!prefs.getBoolean ("first_run", true)) {
            thumbnailsselection = dbHelper.getAll();
        }
    }//protected void onDialogClosed(boolean positiveResult) { //

    /**
     * Grid adapter with one cell per fruit. Item and id are both the array index.
     */
    public class ImageAdapter extends BaseAdapter {
        private LayoutInflater mInflater;

        public ImageAdapter (Context c) {
            // Cache the LayoutInflate to avoid asking for a new one each time.
            mInflater = (LayoutInflater) c.getSystemService (Context.LAYOUT_INFLATER_SERVICE);
        }

        /**
         * The number of items in the grid is determined by the number of fruits
         * in our array.
         *
         * @see android.widget.ListAdapter#getCount()
         */
        public int getCount() {
            return fruitList.length();
        }

        /**
         * Since the data comes from an array, just returning the index is
         * sufficient to get at the data. If we were using a more complex data
         * structure, we would return whatever object represents one row in the
         * list.
         *
         * @see android.widget.ListAdapter#getItem(int)
         */
        public Object getItem (int position) {
            return position;
        }

        /**
         * Use the array index as a unique id.
         *
         * @see android.widget.ListAdapter#getItemId(int)
         */
        public long getItemId (int position) {
            return position;
        }

        /**
         * Make a view to hold each row.
         *
         * @see android.widget.ListAdapter#getView(int, android.view.View,
         *android.view.ViewGroup)
         */
        public View getView (int position, View convertView, ViewGroup parent) {
            // A ViewHolder keeps references to children views to avoid unneccessary calls
            // to findViewById() on each row.
            final ViewHolder holder;
            // When convertView is not null, we can reuse it directly, there is no need
            // to re-inflate it. We only inflate a new View when the convertView supplied
            // by the GridView is null.
            if (convertView == null) {
                holder = new ViewHolder();

                convertView = mInflater.inflate (R.layout.item, null);

                // Creates a ViewHolder and store references to the two children views
                // we want to bind data to.
                holder.imageView = (ImageView) convertView.findViewById (R.id.img);
                holder.checkBox = (CheckBox) convertView.findViewById (R.id.checkBox);

                // Bind the data efficiently with the holder.
                convertView.setTag (holder);
            } else {
                // Get the ViewHolder back to get fast access to the CheckBox
                // and the ImageView.
                holder = (ViewHolder) convertView.getTag();
            }

            ////////////////////////////////////////////////
            holder.checkBox.setId (position);
            // The checkbox and image both take the position as their id so the click listeners can
            // recover the index. Ids are reset on every bind because recycled views move between
            // positions.
            holder.imageView.setId (position);

            Drawable d = fruitList.getDrawable (position);

            holder.imageView.setImageDrawable (d);

            holder.imageView.setEnabled (true);

            // Positions past the end of thumbnailsselection are left unchanged, so a recycled
            // checkbox keeps its previous checked state.
            if (position < thumbnailsselection.length) {
                holder.checkBox.setChecked (thumbnailsselection[position]);
            }

            holder.imageView.setScaleType (ImageView.ScaleType.FIT_CENTER);

            ////////////////////////
            // the listener for the check box
            holder.checkBox.setOnClickListener (new View.OnClickListener() { // check box listener
                public void onClick (View v) { // start onClick
                    // Any toggle clears first_run with a synchronous commit, so a later
                    // construction no longer forces index 0 on.
                    prefs.edit().putBoolean ("first_run", false).commit();
                    prefs.getBoolean ("first_run", true);

                    CheckBox cb = (CheckBox) v;
                    int id = cb.getId();
                    // print the id
                    System.out.println ("id= " + id);

                    // By the time this runs the checkbox has already toggled itself. Setting it
                    // from the flipped flag keeps box and array in step. An id past the array's
                    // end throws here.
                    if (thumbnailsselection[id]) {
                        cb.setChecked (false);
                        thumbnailsselection[id] = false;
                    } else {
                        cb.setChecked (true);
                        thumbnailsselection[id] = true;
                    } // onClick b
                } // onClick
            } // check box listener

            ); // check box listener

            ///////////////////////////////////////////
            // the listener for the Image View
            holder.imageView.setOnClickListener (new View.OnClickListener() { // Image View listener
                public void onClick (View v) {
                    prefs.edit().putBoolean ("first_run", false).commit();
                    prefs.getBoolean ("first_run", true);

                    ImageView iv = (ImageView) v;
                    int id = iv.getId();

                    if (thumbnailsselection[id]) {
                        // print the id
                        System.out.println ("id= " + id);
                        // The image has no checkbox of its own, so it updates the checkbox through
                        // the holder captured for this cell.
                        holder.checkBox.setChecked (false);
                        thumbnailsselection[id] = false;
                    } else {
                        holder.checkBox.setChecked (true);
                        Log.i ("id=", Integer.toString (id));
                        thumbnailsselection[id] = true;
                    } // onClick b
                } // onClick
            } // Image View listener

            ); // Image View listener

            ////////////////////////////////////////////////
            return convertView;
        }

    }// class ImageAdapter extends BaseAdapter {

    class ViewHolder {
        ImageView imageView;
        CheckBox checkBox;
        int id;
    } // class ViewHolder {

} // class fPreference extends DialogPreference {
