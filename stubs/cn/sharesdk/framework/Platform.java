package cn.sharesdk.framework;

/**
 * Stand-in for ShareSDK's Platform, which no registry here serves: a named share target and the
 * params handed to it.
 */
public class Platform {
	private final String name;

	public Platform(String name) {
		this.name = name;
	}

	public String getName() {
		return name;
	}

	public static class ShareParams {
		private String title;

		public String getTitle() {
			return title;
		}

		public void setTitle(String title) {
			this.title = title;
		}
	}
}
