/*
 * A mutable student record that ViewUtils saves to preferences as JSON and restoreSession reads
 * back into AppConfig. Renaming a field here breaks the match with data already stored. The
 * snake_case home fields keep their names because Gson maps JSON keys by field name.
 */
package app.bridarix.com.e4e.models.user;

/** A student as the server's authenticator answers it. The home coordinates are null while no home is saved. */
public class StudentsList {
    /**
     * Boxed and without a setter, so it stays as parsed and may be null.
     */
    private Integer id;
    private String name;
    private String username;
    private String password;
    private String address;
    private String telephone;
    private String email;
    private String profileImg;
    private Double home_latitude;
    private Double home_longitude;

    public Integer getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUsername() {
        return username;
    }

    public void setUsername(String username) {
        this.username = username;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public String getTelephone() {
        return telephone;
    }

    public void setTelephone(String telephone) {
        this.telephone = telephone;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getProfileImg() {
        return profileImg;
    }

    public void setProfileImg(String profileImg) {
        this.profileImg = profileImg;
    }

    public Double getHome_latitude() {
        return home_latitude;
    }

    public void setHome_latitude(Double home_latitude) {
        this.home_latitude = home_latitude;
    }

    public Double getHome_longitude() {
        return home_longitude;
    }

    public void setHome_longitude(Double home_longitude) {
        this.home_longitude = home_longitude;
    }
}
