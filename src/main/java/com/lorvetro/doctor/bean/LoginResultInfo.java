package com.lorvetro.doctor.bean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of the login call (user platform signUp). Status 1 or 200 means success (see
 * {@link ResultInfo#getStatus()}). The whole object is kept in SystemConfig under "login_info",
 * so it is Serializable.
 */
public class LoginResultInfo extends ResultInfo implements Serializable {

	/**
	 * The version is fixed; changing it makes the login_info saved earlier fail to load.
	 */
	private static final long serialVersionUID = 1L;

	private String userId;
	private String token;
	private String username;
	/** Login account as the chat server knows it (may differ from username). */
	private String mUsername;
	private String name;
	private String nickname;
	private String photo;
	private String orgName;
	/** Whether the doctor uses the new hospital medicine catalogue; kept as text. */
	private String newHospitalRecipeUse;
	/**
	 * Must stay Serializable as well, or saving the login object fails once the token is set.
	 */
	private KeycloakToken keycloakToken;

	public String getUserId() {
		return userId;
	}

	public String getToken() {
		return token;
	}

	public String getUsername() {
		return username;
	}

	public String getMUsername() {
		return mUsername;
	}

	public String getName() {
		return name;
	}

	public String getNickname() {
		return nickname;
	}

	public String getPhoto() {
		return photo;
	}

	public String getOrgName() {
		return orgName;
	}

	public String getNewHospitalRecipeUse() {
		return newHospitalRecipeUse;
	}

	public KeycloakToken getKeycloakToken() {
		return keycloakToken;
	}

	/**
	 * Identity-server token part of the reply: the platform user id and the roles
	 * (e.g. "doctor", "pharmacist"); the first role decides the home screen.
	 */
	public static class KeycloakToken implements Serializable {

		/**
		 * Fixed version for the same reason as the outer class, since it is saved inside it.
		 */
		private static final long serialVersionUID = 1L;

		private String userId;
		private List<String> roles;

		public String getUserId() {
			return userId;
		}

		/**
		 * May be null or empty, so check it before reading the first role, which picks the home
		 * screen.
		 */
		public List<String> getRoles() {
			return roles;
		}
	}
}
