package app.bridarix.com.e4e.adapters;

import android.content.Intent;
import android.net.Uri;
import android.view.View;

import app.bridarix.com.e4e.models.ClassView;
import app.bridarix.com.e4e.session.AppConfig;

/** Play: selects the class and opens its stream in the video player. */
class ClassPlayClickListener implements View.OnClickListener {
    final ClassView classView;

    ClassPlayClickListener(ClassListAdapter adapter, ClassView classView, int position) {
        this.classView = classView;
    }

    @Override
    public void onClick(View view) {
        AppConfig.selectedClassId = classView.getId();
        AppConfig.selectedClassName = classView.getcName();
        view.getContext().startActivity(new Intent(Intent.ACTION_VIEW).setDataAndType(Uri.parse(classView.getStreamUrl()), "video/*"));
    }
}
