package com.quavotro.assistant.activity.marketing;

import com.quavotro.assistant.activity.ChooseCategoryActiviity;

/**
 * The category filter of the discount goods list: the same picker (result 1 with "data").
 */
public class DisCountCategoryActivity extends ChooseCategoryActiviity {
}
