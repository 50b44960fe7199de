package com.yw01.lovefree.opt.adapter;

import android.content.Context;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.yw01.lovefree.model.response.ResCommentInfoObj;
import com.yw01.lovefree.util.TimeDialogUtils;

import java.util.List;

/**
 * A store's reviews. Row 0 is the summary (the week's levels and the tag counts) when it carries
 * them; every other row is one review: user, level, label and date. Rows are built in code.
 */
public class StoreCommentsAdapter extends RecyclerView.Adapter<StoreCommentsAdapter.TextHolder> {
    private static final int TYPE_SUMMARY = 0;
    private static final int TYPE_COMMENT = 1;

    private final Context context;
    private List<ResCommentInfoObj> data;

    public StoreCommentsAdapter(Context context) {
        this.context = context;
    }

    public void setData(List<ResCommentInfoObj> data) {
        this.data = data;
    }

    @Override
    public int getItemViewType(int position) {
        ResCommentInfoObj item = data.get(position);
        return item.getmWeekLevel() != null || item.getmTagCount() != null ? TYPE_SUMMARY : TYPE_COMMENT;
    }

    @Override
    public TextHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        int padding = (int) (12 * context.getResources().getDisplayMetrics().density);
        LinearLayout row = new LinearLayout(context);
        row.setOrientation(LinearLayout.VERTICAL);
        row.setPadding(padding, padding, padding, padding);
        row.setBackgroundColor(viewType == TYPE_SUMMARY ? Color.rgb(0xF5, 0xF5, 0xF5) : Color.WHITE);
        row.setLayoutParams(new RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        TextView firstLine = new TextView(context);
        firstLine.setTextSize(15);
        firstLine.setTextColor(Color.rgb(0x33, 0x33, 0x33));
        row.addView(firstLine);
        TextView secondLine = new TextView(context);
        secondLine.setTextColor(Color.GRAY);
        row.addView(secondLine);
        return new TextHolder(row, firstLine, secondLine);
    }

    @Override
    public void onBindViewHolder(TextHolder holder, int position) {
        ResCommentInfoObj item = data.get(position);
        if (getItemViewType(position) == TYPE_SUMMARY) {
            StringBuilder levels = new StringBuilder("本周评分:");
            if (item.getmWeekLevel() != null) {
                for (Integer level : item.getmWeekLevel()) {
                    // Levels arrive multiplied by ten.
                    levels.append(' ').append(level / 10).append('.').append(level % 10);
                }
            }
            holder.firstLine.setText(levels);
            holder.secondLine.setText(item.getmTagCount() == null ? "" : TextUtils.join("  ", item.getmTagCount()));
        } else {
            holder.firstLine.setText((TextUtils.isEmpty(item.getUsertag()) ? "匿名用户" : item.getUsertag())
                    + "  " + item.getOrderLevel() + "分");
            String label = TextUtils.isEmpty(item.getOrderLabel()) ? "" : item.getOrderLabel() + "  ";
            holder.secondLine.setText(label + (item.getCrtime() > 0 ? TimeDialogUtils.getFormatTime(item.getCrtime(), "yyyy-MM-dd") : ""));
        }
    }

    @Override
    public int getItemCount() {
        return data == null ? 0 : data.size();
    }

    static class TextHolder extends RecyclerView.ViewHolder {
        final TextView firstLine;
        final TextView secondLine;

        TextHolder(View itemView, TextView firstLine, TextView secondLine) {
            super(itemView);
            this.firstLine = firstLine;
            this.secondLine = secondLine;
        }
    }
}
