/*
 * Shows notes as cards with a title and a date, and drives a multi-select mode through static
 * state shared with Note_Act: the selectionMode flag, Note_Act's selectedNotes list, its two
 * toolbar layouts and its select-all menu item. Outside selection mode, a long press enters the
 * mode and selects that note, and a tap opens Add_Note_Act with type 1 and the note. Inside the
 * mode, every tap toggles the note. Binding sets each card's mark from selectedNotes, so recycled
 * cards match the shared selection. When the selection becomes empty, toggleSelection leaves the
 * mode and restores the default layout.
 */
package app.adapter;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;
import androidx.recyclerview.widget.RecyclerView;

import com.aldaza.dialervault.Activity.Add_Note_Act;
import com.aldaza.dialervault.Activity.Note_Act;
import com.aldaza.dialervault.R;

import java.util.ArrayList;

import app.model.Note;

@SuppressLint({"WrongConstant", "ResourceType", "LongLogTag", "NewApi", "StaticFieldLeak ", "ClickableViewAccessibility"})
public class NoteAdapter extends RecyclerView.Adapter<NoteAdapter.NoteHolder> {
    Note_Act activity;
    ArrayList<Note> notes;
    LayoutInflater inflater;
   // Static, so it is shared by every NoteAdapter instance and outlives any one adapter; the
   // PhotoAdapter and VideoAdapter flags are separate fields.
   public static boolean selectionMode;

    public NoteAdapter(Note_Act activity, ArrayList<Note> notes) {
        this.activity = activity;
        this.notes = notes;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public int getItemCount() {
        return notes.size();
    }
 // Flips one note in or out of Note_Act.selectedNotes and keeps the toolbar in step. For example,
 // with 3 notes of which 2 are selected, selecting the third makes the size 3, which equals
 // notes.size(), so allSelected becomes true and the icon becomes iv_select; deselecting the only
 // selected note makes the size 0, which ends the mode and restores the default layout.
 public void toggleSelection(NoteHolder holder,int pos) {
        try {
            // Makes the mark and the selection toolbar visible first; the branch below then sets
            // the mark's final state.
            holder.selectMark.setVisibility(View.VISIBLE);
            Note_Act.defaultLayout.setVisibility(View.GONE);
            Note_Act.selectionLayout.setVisibility(View.VISIBLE);
            Note_Act.selectAllItem.setVisible(true);
            // contains and remove rely on the list's lookup, so membership follows Note's equals.
            if (Note_Act.selectedNotes.contains(notes.get(pos))) {
                Note_Act.selectedNotes.remove(notes.get(pos));
                holder.selectMark.setVisibility(View.GONE);

            } else {
                Note_Act.selectedNotes.add(notes.get(pos));
                holder.selectMark.setVisibility(View.VISIBLE);
            }
            if (Note_Act.selectedNotes.size() == 0) {
                selectionMode = false;
                // Rebinds this card once the mode ends.
                notifyItemChanged(pos);
                Note_Act.defaultLayout.setVisibility(View.VISIBLE);
                Note_Act.selectionLayout.setVisibility(View.GONE);
                Note_Act.selectAllItem.setVisible(false);
                Note_Act.allSelected=false;
                Note_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));

            }
            // This check runs even after the selection has been emptied; with an empty selection
            // and at least one note, it leaves the icon at iv_unselect.
            if(Note_Act.selectedNotes.size()==notes.size())
            {
                Note_Act.allSelected=true;

                Note_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_select));

            }
            else
            {
                Note_Act.allSelected=false;
                Note_Act.selectAllItem.setIcon(activity.getResources().getDrawable(R.drawable.iv_unselect));

            }
        }catch (Exception ex)
        {

        }

    }
    @Override
    public void onBindViewHolder(final NoteHolder holder, final int position) {

        holder.card.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {

                // Only the long press that starts the mode toggles anything; during the mode, taps
                // do the toggling. Returning true consumes the long press, so no click follows it.
                if (!selectionMode) {
                    selectionMode = true;
                    toggleSelection(holder, position);
                }
                return true;
            }
        });

        holder.card.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (selectionMode) {
                    toggleSelection(holder, position);

                }
                else
                {
                    // type 1 together with the Note under "data" is what this screen receives for
                    // an existing note.
                    Intent ii=new Intent(activity,Add_Note_Act.class);
                    ii.putExtra("type",1);
                    ii.putExtra("data",notes.get(position));
                    activity.startActivity(ii);
                }
            }
        });



        holder.titleView.setText("Title: "+ notes.get(position).getTitle());
        holder.dateView.setText("Date: "+notes.get(position).getDate());
        // Restores the mark from the shared selection, because a recycled card may still show the
        // mark of an earlier note.
        if (Note_Act.selectedNotes.contains(notes.get(position))) {

            holder.selectMark.setVisibility(View.VISIBLE);
        } else {
            holder.selectMark.setVisibility(View.GONE);
        }
    }

    @Override
    public NoteHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new NoteHolder(inflater.inflate(R.layout.note_raw, parent, false));
    }

    public class NoteHolder extends RecyclerView.ViewHolder {
        ImageView selectMark;
        CardView card;
        TextView titleView, dateView;

        public NoteHolder(View itemView) {
            super(itemView);
            this.selectMark = itemView.findViewById(R.id.note_select);
            this.titleView = itemView.findViewById(R.id.note_title);
            this.dateView = itemView.findViewById(R.id.note_date);
            this.card = itemView.findViewById(R.id.note_back);
        }
    }
}
