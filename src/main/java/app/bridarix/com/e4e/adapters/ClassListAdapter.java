/*
 * Backs a list view with one row per ClassView entry, inflating a row layout and caching its
 * status icon, name text and play button in a holder stored as the row's tag, so recycled rows
 * skip the view lookups. getView reads each class's enabled value as the text "true" or "false" to
 * choose the icon and whether the play button shows. It then binds a new click listener carrying
 * the adapter, the class and its position. The convertView and holder fields are overwritten on
 * every getView call, so they only ever refer to the row bound last.
 */
package app.bridarix.com.e4e.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TextView;

import app.bridarix.com.e4e.models.ClassView;

import com.bridarix.education.fairytales.R;

import java.util.List;

public class ClassListAdapter extends BaseAdapter {
    Context context;
    List<ClassView> classes;
    private View convertView;
    private ClassViewHolder holder;

    public ClassListAdapter(Context context, List<ClassView> classes) {
        this.context = context;
        this.classes = classes;
    }

    @Override
    public int getCount() {
        return classes.size();
    }

    @SuppressLint("ResourceType")
    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        getItemViewType(position);
        this.convertView = convertView;
        if (this.convertView == null) {
            // The fade-in is loaded and attached to the icon only when a new row is inflated; a
            // recycled row keeps the icon as it was set up then.
            Animation animation = AnimationUtils.loadAnimation(context, R.animator.fade_in);
            this.convertView = LayoutInflater.from(context).inflate(R.layout.class_view_list_item, parent, false);
            holder = new ClassViewHolder();
            holder.enabledIcon = this.convertView.findViewById(R.id.ivEnabled);
            holder.enabledIcon.setAnimation(animation);
            holder.classNameText = this.convertView.findViewById(R.id.tvClassName);
            holder.playButton = this.convertView.findViewById(R.id.ibPlay);
            this.convertView.setTag(holder);
        } else {
            // The tag set at inflation time holds the cached views, so a recycled row needs no
            // findViewById calls.
            holder = (ClassViewHolder) this.convertView.getTag();
        }
        final ClassView currentClass = classes.get(position);
        // Matching is exact and case-sensitive: a value such as "TRUE" or "" matches neither
        // branch, so a recycled row keeps the icon and button visibility of the class it showed
        // before.
        if (currentClass.getcEnabled().equals("true")) {
            holder.playButton.setVisibility(View.VISIBLE);
            holder.enabledIcon.setImageResource(R.drawable.class_view_live);
        } else if (currentClass.getcEnabled().equals("false")) {
            holder.enabledIcon.setImageResource(R.drawable.class_view_offline);
            holder.playButton.setVisibility(View.INVISIBLE);
        }
        holder.classNameText.setText(currentClass.getcName());
        // Setting a new listener on each bind replaces the one from the row's previous use, so the
        // button acts on the class now at this position.
        holder.playButton.setOnClickListener(new ClassPlayClickListener(this, currentClass, position));
        return this.convertView;
    }

    @Override
    public ClassView getItem(int position) {
        return classes.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so it changes for an item whenever entries before it are
        // added or removed.
        return position;
    }

    class ClassViewHolder {
        ImageView enabledIcon;
        TextView classNameText;
        ImageButton playButton;
    }
}
