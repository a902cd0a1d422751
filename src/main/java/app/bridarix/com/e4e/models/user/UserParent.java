/*
 * A getter-only parent record. The student list may be null when it is absent, so check it before
 * iterating.
 */
package app.bridarix.com.e4e.models.user;

import java.util.List;

/** A parent as the server's authenticator answers it, with the parent's students. */
public class UserParent {
    private Integer id;
    private List<StudentsList> studentsList;

    public Integer getId() {
        return id;
    }

    public List<StudentsList> getStudentsList() {
        return studentsList;
    }
}
