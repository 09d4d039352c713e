package com.lornera.greenfly.domain.messaging;

import com.lornera.elementlib.domain.ElementParserBean;
import com.lornera.greenfly.model.Selectable;

import java.io.Serializable;
import java.util.List;

/**
 * Members of a conversation: its contributors and the users of the company it belongs to.
 */
public class ConversationDetailsParserBean extends ElementParserBean {

    private Company company;
    private List<User> contributors;

    public Company getCompany() {
        return company;
    }

    public List<User> getContributors() {
        return contributors;
    }

    /**
     * The company side of the conversation with its users.
     */
    public static class Company implements Serializable {
        private List<User> users;

        public List<User> getUsers() {
            return users;
        }
    }

    /**
     * A member; companyUser marks members listed as company users. Members start selected in the
     * people picker.
     */
    public static class User implements Selectable {
        private String id;
        private String name;
        private String photo;
        private boolean companyUser;

        @Override
        public String getSelectableId() {
            return id;
        }

        @Override
        public String getSelectableName() {
            return name;
        }

        @Override
        public String getSelectablePhoto() {
            return photo;
        }

        public void setCompanyUser(boolean companyUser) {
            this.companyUser = companyUser;
        }
    }

    /**
     * The conversation a member change returns.
     */
    public static class Conversation implements Serializable {
    }
}
