/*
 * Orders members for an alphabetical list by their sort letter, then by the pinyin of their
 * nicknames.
 */
package com.quavotro.assistant.util;

import com.quavotro.assistant.db.Member;

import java.util.Comparator;

/**
 * 会员按首字母排序，"#"（不是字母开头）排在最后；同一字母按昵称的拼音
 */
public class PinyinComparator implements Comparator<Member> {

    @Override
    public int compare(Member o1, Member o2) {
        // Sort letters and nicknames must be non-null. "#" loses to any letter, so "A" against "#"
        // gives -1 and "#" goes last. Other letters compare as strings.
        if (o1.getSortLetters().equals(o2.getSortLetters())) {
            return CharacterParser.getPinYin(o1.getNickName()).compareTo(CharacterParser.getPinYin(o2.getNickName()));
        } else if (o1.getSortLetters().equals("#")) {
            return 1;
        } else if (o2.getSortLetters().equals("#")) {
            return -1;
        }
        return o1.getSortLetters().compareTo(o2.getSortLetters());
    }
}
