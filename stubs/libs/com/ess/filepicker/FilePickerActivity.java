// Stands in for FilePicker's file list screen: lists the files of the folder named by the system
// property "stubs.pick.dir" (default: the app's external files dir) whose extension is one of the
// requested types; tapping rows ticks them, and once the limit is reached the ticked files go back
// as EssFile in the extra "extra_result_selection" with RESULT_OK.
package com.ess.filepicker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.ess.filepicker.model.EssFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Set;

public class FilePickerActivity extends Activity {
    static final String EXTRA_MAX = "max_count";
    static final String EXTRA_TYPES = "file_types";
    private final Set<Integer> selected = new LinkedHashSet<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        int max = getIntent().getIntExtra(EXTRA_MAX, 1);
        List<String> types = Arrays.asList(getIntent().getStringArrayExtra(EXTRA_TYPES));
        String dir = System.getProperty("stubs.pick.dir", String.valueOf(getExternalFilesDir(null)));
        File[] files = new File(dir).listFiles(f -> f.isFile()
                && types.contains(f.getName().substring(f.getName().lastIndexOf('.') + 1).toLowerCase()));
        if (files == null) {
            files = new File[0];
        }
        Arrays.sort(files);
        List<String> names = new ArrayList<>();
        for (File file : files) {
            names.add(file.getName());
        }
        TextView title = new TextView(this);
        title.setText(files.length + " " + types + " files in " + dir);
        title.setPadding(24, 24, 24, 24);
        ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, names));
        final File[] found = files;
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (!selected.remove(position)) {
                selected.add(position);
            }
            list.setItemChecked(position, selected.contains(position));
            // Ticking the max-th file ends the screen at once; the library's picker instead lets
            // the user tick up to the limit and return the files with a confirm action.
            if (selected.size() < max) {
                return;
            }
            ArrayList<EssFile> result = new ArrayList<>();
            for (int i : selected) {
                result.add(new EssFile(found[i].getAbsolutePath()));
            }
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra("extra_result_selection", result));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(title);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT));
        setContentView(root);
    }
}
