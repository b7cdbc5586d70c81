/*
 * Holds a status, a message and a list of PhoneBook entries, plus a comparator over their
 * sortLetters keys. Both nested classes are non-static, so building one directly needs an
 * enclosing instance, as in bean.new PhoneBookComparator().
 */
package com.alpha.knight.bean;

import java.io.Serializable;
import java.util.Comparator;
import java.util.List;

public class PhoneBookBean implements Serializable {
    private static final long serialVersionUID = -2034800054151519403L;

    public int status;
    public String message;
    public List<PhoneBook> users;

    public class PhoneBook implements Serializable {
        private static final long serialVersionUID = 2L;

        public int userId = 0;
        public int status = -1;
        public String name = "";
        public String mobile = "";
        /**
         * Starts as an empty string and must stay non-null, because the comparator calls equals on
         * it.
         */
        private String sortLetters = "";

        public String getSortLetters() {
            return sortLetters;
        }

        public void setSortLetters(String sortLetters) {
            this.sortLetters = sortLetters;
        }
    }

    // Orders "@" entries first and "#" entries last, the rest alphabetically
    public class PhoneBookComparator implements Comparator<PhoneBook> {

        @Override
        public int compare(PhoneBook o1, PhoneBook o2) {
            // Equal keys return 0 first, so two "@" entries tie. "@" against "#" gives -1 and "#"
            // against "@" gives 1. "B" against "A" falls through to compareTo and gives a positive
            // result.
            if (o1.getSortLetters().equals(o2.getSortLetters())) {
                return 0;
            }
            if (o1.getSortLetters().equals("@")
                    || o2.getSortLetters().equals("#")) {
                return -1;
            } else if (o1.getSortLetters().equals("#")
                    || o2.getSortLetters().equals("@")) {
                return 1;
            } else {
                return o1.getSortLetters().compareTo(o2.getSortLetters());
            }
        }
    }
}
