package com.lorneren.bean;

/** How often the notice showed on one day, stored as "yyyyMMdd,count". */
public class NoticeCount {
    private String date = "";
    private int count;

    public static NoticeCount parse(String text) {
        NoticeCount c = new NoticeCount();
        if (text != null) {
            String[] parts = text.split(",");
            if (parts.length == 2) {
                try {
                    c.count = Integer.parseInt(parts[1].trim());
                    c.date = parts[0].trim();
                } catch (NumberFormatException ignored) {
                    // unreadable: counts from zero
                }
            }
        }
        return c;
    }

    /** One more showing on that date; a new date starts again at one. */
    public void addRecord(String day) {
        if (isSameDate(day)) {
            count++;
        } else {
            date = day;
            count = 1;
        }
    }

    public boolean isSameDate(String day) {
        return date.equals(day);
    }

    public int getCount() {
        return count;
    }

    public String asString() {
        return date + "," + count;
    }
}
