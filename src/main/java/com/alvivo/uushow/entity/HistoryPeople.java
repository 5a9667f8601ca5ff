/*
 * Holds a name and a long time value. Equality and hashing use only the name, so two entries that
 * differ only in time count as the same one, for example in a set or a list lookup.
 */
package com.alvivo.uushow.entity;

public class HistoryPeople {
    private String name;
    private long time;

    @Override
    public String toString() {
        return "HistoryPeople{" +
                "name='" + name + '\'' +
                ", time=" + time +
                '}';
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setTime(long time) {
        this.time = time;
    }

    public String getName() {
        return name;
    }

    public long getTime() {
        return time;
    }

    public HistoryPeople() {
    }

    public HistoryPeople(String name, long time) {
        this.name = name;
        this.time = time;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;

        HistoryPeople that = (HistoryPeople) o;

        // Compares names without failing on null: two null names are equal, and a null name never
        // equals a non-null one. The time value is ignored.
        return !(name != null ? !name.equals(that.name) : that.name != null);

    }

    @Override
    public int hashCode() {
        // A null name hashes to 0, which keeps hashing consistent with equals.
        return name != null ? name.hashCode() : 0;
    }
}
