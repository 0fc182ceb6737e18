package com.fenvonia.ao.clean_architecture.data.util;

/**
 * Creates a short name for user. It extracts the first letter of the first word and first letter of second word
 */
public class UserShortNameCreator {

    public String createShortName(String username) {
        if (username == null || username.trim().isEmpty())
            return null;

        // Removes every '(', ')', '^' and '*' character before splitting into words.
        username = username.replaceAll("[\\(^\\(*\\)]", "").trim();

        //removing all double white spaces
        while (username.contains("  "))
            username = username.replace("  ", " ");

        String[] words = username.split(" ");
        // Only the first two words count, e.g. "alpha beta gamma" gives "AB". Null or blank input
        // gives null.
        return words.length == 0 ? null : words.length == 1 ? extractFirstCharacter(words[0]) : extractFirstCharacter(words[0]) + extractFirstCharacter(words[1]);

    }

    private String extractFirstCharacter(String word) {
        if (word.isEmpty())
            return null;

        if (word.length() == 1)
            return word.toUpperCase();
        else
            return word.substring(0, 1).toUpperCase();
    }
}
