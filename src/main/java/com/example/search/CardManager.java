/*
 * Shows a copy of the incoming "list" extra, or an empty list when the extra is missing, in a
 * plain ListView. Every tap reorders that list and sets the activity result again to the full new
 * order. If no card is tapped, no result is set.
 */
package com.example.search;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import java.util.ArrayList;

/**
 * The search page's card manager: lists the cards it is given (extra "list", in page order);
 * tapping a card moves it to the top. The new order goes back to the search screen as the result's
 * "list" (request code 1 there).
 */
public class CardManager extends Activity {
    private ArrayList<String> cards;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ArrayList<String> given = getIntent().getStringArrayListExtra("list");
        cards = given != null ? new ArrayList<>(given) : new ArrayList<>();
        ArrayAdapter<String> adapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, cards);
        ListView list = new ListView(this);
        list.setAdapter(adapter);
        list.setOnItemClickListener((parent, view, position, id) -> {
            // remove runs before add, so the tapped card is lifted out first and then put at index
            // 0. For example, [A, B, C] with a tap on position 2 becomes [C, A, B], and a tap on
            // position 0 leaves the order unchanged.
            cards.add(0, cards.remove(position));
            adapter.notifyDataSetChanged();
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("list", cards));
        });
        setContentView(list);
    }
}
