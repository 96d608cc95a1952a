/*
 * Holds one cards row as text. Add_Card_Act shows name, number and type in that input order, and
 * updateCard uses id to choose the row it rewrites. A new card has a null id until getCards reads
 * it back.
 */
package app.model;

import java.io.Serializable;

/**
 * A stored debit or credit card.
 */
public class CardItem implements Serializable {
    private String id;
    private String name;
    private String number;
    private String type;

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getNumber() {
        return number;
    }

    public void setNumber(String number) {
        this.number = number;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }
}
