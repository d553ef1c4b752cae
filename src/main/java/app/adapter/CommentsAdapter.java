/*
 * Binds a list of Comment objects to rows showing user name, date, text and a rating bar. The
 * rating arrives as a string and is parsed again on every bind. Whether it parses decides the
 * bar's visibility, so a recycled row never keeps the stars of an earlier comment.
 */
package app.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RatingBar;
import android.widget.TextView;

import app.model.Comment;

import ir.divarejahan.app.android.R;

import java.util.List;

/**
 * One row per comment. The stars are hidden when the comment has no rating (rating is off).
 */
public class CommentsAdapter extends RecyclerView.Adapter<CommentsAdapter.CommentViewHolder> {

    Context context;
    List<Comment> comments;

    public CommentsAdapter(Context context, List<Comment> comments) {
        this.context = context;
        this.comments = comments;
    }

    @Override
    public int getItemCount() {
        return comments.size();
    }

    @Override
    public void onBindViewHolder(CommentViewHolder holder, int position) {
        Comment comment = comments.get(position);
        holder.usernameText.setText(comment.username);
        holder.dateText.setText(comment.date);
        holder.commentText.setText(comment.text);
        try {
            // Float.parseFloat throws for text that is not a number and for null. Example: "4.5"
            // shows four and a half stars, while "" hides the bar.
            holder.ratingBar.setRating(Float.parseFloat(comment.rating));
            // Visibility is set in both branches because the holder may come from a row whose bar
            // was hidden.
            holder.ratingBar.setVisibility(View.VISIBLE);
        } catch (Exception e) {
            holder.ratingBar.setVisibility(View.GONE);
        }
    }

    @Override
    public CommentViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new CommentViewHolder(LayoutInflater.from(context).inflate(R.layout.comment_row, parent, false));
    }

    public class CommentViewHolder extends RecyclerView.ViewHolder {
        TextView usernameText;
        TextView dateText;
        TextView commentText;
        RatingBar ratingBar;

        public CommentViewHolder(View itemView) {
            super(itemView);
            usernameText = (TextView) itemView.findViewById(R.id.username_tv);
            dateText = (TextView) itemView.findViewById(R.id.tarikh_tv);
            commentText = (TextView) itemView.findViewById(R.id.text_tv);
            ratingBar = (RatingBar) itemView.findViewById(R.id.ratingBar);
        }
    }
}
