/*
 * Reply carrying the parts of the member view needed to edit tags: the employee id and the
 * occupation and personality tags already chosen, each held as a TagInfo.
 */
package com.quavotro.assistant.model.info;

import java.util.List;

/**
 * member/view.jhtml 里编辑资料用到的部分：已选的标签和员工 id
 */
public class JiahaoInitEntity extends BaseEntity {

    private DataBean data;

    public DataBean getData() {
        return data;
    }

    public static class DataBean {
        private long employeeId;
        /**
         * Same TagInfo type as ProfessionTag's full list, so the chosen tags can be matched to
         * that list by id.
         */
        private List<TagInfo> occupationTags;
        private List<TagInfo> personalityTags;

        public long getEmployeeId() {
            return employeeId;
        }

        public List<TagInfo> getOccupationTags() {
            return occupationTags;
        }

        public List<TagInfo> getPersonalityTags() {
            return personalityTags;
        }
    }
}
