/*
 * Parses version strings of up to four numeric parts plus an optional qualifier, and orders them.
 * A text that is empty, null or not starting with a digit becomes an "unknown" version with all
 * parts zero. VersionParser drives a small Scanner that moves a cursor through the text, so its
 * checks must be called in the order parse uses. Equality, hashing and compareTo all follow
 * compareVersions, so a qualifier is matched ignoring case.
 */
package com.torronix.enterprise.version;

public final class Version implements Comparable {

	private static final VersionParser parser = new VersionParser(4);

	private final long major;

	private final long minor;

	private final long micro;

	private final long patch;

	private final String qualifier;

	private final String versionString;

	/**
	 * Set only for text that could not be parsed as a version at all; isAtLeast then always
	 * answers false.
	 */
	private final boolean unknown;

	private Version(long major, long minor, long micro, long patch, String qualifier, String toString, boolean unknown) {
		this.major = major;
		this.minor = minor;
		this.micro = micro;
		this.patch = patch;
		this.qualifier = qualifier;
		this.versionString = toString;
		this.unknown = unknown;
	}

	public boolean isAtLeast(Version versionNumber) {
		if (unknown) {
			return false;
		}
		if (major > versionNumber.major) return true;
		if (major < versionNumber.major) return false;
		if (minor > versionNumber.minor) return true;
		if (minor < versionNumber.minor) return false;
		if (micro > versionNumber.micro) return true;
		if (micro < versionNumber.micro) return false;
		if (patch > versionNumber.patch) return true;
		return patch >= versionNumber.patch;
	}

	public int compareVersions(Version other) {
		if (this.major != other.major) {
			return Long.compare(this.major, other.major);
		} else if (this.minor != other.minor) {
			return Long.compare(this.minor, other.minor);
		} else if (this.micro != other.micro) {
			return Long.compare(this.micro, other.micro);
		} else if (this.patch != other.patch) {
			return Long.compare(this.patch, other.patch);
		} else {
			// A version without a qualifier ranks above one with a qualifier, so "1.0" is greater
			// than "1.0-rc1". Two qualifiers compare lower-cased and lexically, so "RC2" is
			// greater than "rc1".
			return qualifier == null ? other.qualifier == null ? 0 : 1 : other.qualifier == null ? -1 : this.qualifier.toLowerCase().compareTo(other.qualifier.toLowerCase());
		}
	}

	@Override
	public boolean equals(Object other) {
		return other instanceof Version && compareVersions((Version) other) == 0;
	}

	@Override
	public int hashCode() {
		int result = (int) (major ^ (major >>> 32));
		result = 31 * result + (int) (minor ^ (minor >>> 32));
		result = 31 * result + (int) (micro ^ (micro >>> 32));
		result = 31 * result + (int) (patch ^ (patch >>> 32));
		// The qualifier is lower-cased here, matching compareVersions, so versions that are equal
		// also hash equally.
		result = 31 * result + (qualifier != null ? qualifier.toLowerCase().hashCode() : 0);
		return result;
	}

	public String getVersionString() {
		return versionString;
	}

	@Override
	public String toString() {
		return getVersionString();
	}

	public static Version parse(String versionString) {
		return parser.parse(versionString);
	}

	@Override
	public int compareTo(Object other) {
		// Passing anything that is not a Version throws ClassCastException.
		return compareVersions((Version) other);
	}

	private static final class VersionParser {
		private final int maxNumbers;

		private VersionParser(int maxNumbers) {
			this.maxNumbers = maxNumbers;
		}

		private Version parse(String versionString) {
			return parse(versionString, false);
		}

		/**
		 * For "1.2.3_4", the parts come out as 1, 2, 3 and patch 4. For "2.0-beta+7", the
		 * qualifier is "beta" and the kept string is the whole input. For "1a", the leftover text
		 * is dropped without a qualifier, but the full string is still kept.
		 */
		private Version parse(String versionString, boolean baseVersionOnly) {
			if (versionString == null || versionString.length() == 0) {
				return unknownVersion(versionString);
			}
			Scanner scanner = new Scanner(versionString);

			long major = 0;
			long minor = 0;
			long micro = 0;
			long patch = 0;
			// Check we're at the start of a version number
			if (!scanner.atDigit()) {
				return unknownVersion(versionString);
			}
			// Read major version number
			major = scanner.readNumber();
			if (scanner.atSeparatorThenDigit('.')) {
				scanner.advance();

				// Read minor version number
				minor = scanner.readNumber();
				if (scanner.atSeparatorThenDigit('.')) {
					scanner.advance();

					// Read bugfix version number
					micro = scanner.readNumber();
					// '_' is accepted only before the patch part; the earlier separators must be
					// '.'.
					if (this.maxNumbers > 3 && scanner.atSeparatorThenDigit('.', '_')) {
						scanner.advance();

						// Read patch number
						patch = scanner.readNumber();
					}
				}
			}

			// Whole input consumed, or only the base version was requested
			if (scanner.atEnd() || baseVersionOnly) {
				// With baseVersionOnly, the stored string is cut to what was read, so "1.2-rc"
				// becomes "1.2".
				return new Version(major, minor, micro, patch, null, versionString.substring(0, scanner.position), false);
			}

			// Either '.' or '-' starts a qualifier, so "1.x" gets the qualifier "x".
			if (scanner.atQualifierSeparator()) {
				scanner.advance();

				// The qualifier runs up to an optional '+'
				String qualifier = scanner.readUntil('+');
				return new Version(major, minor, micro, patch, qualifier, versionString, false);
			}

			// We failed to consume the entire version string.
			return new Version(major, minor, micro, patch, null, versionString, false);
		}

		private static Version unknownVersion(String versionString) {
			return new Version(0, 0, 0, 0, null, versionString, true);
		}

		private static final class Scanner {
			private final String input;

			private int position;

			private Scanner(String string) {
				this.input = string;
			}

			private boolean atDigit() {
				return position < input.length() && Character.isDigit(input.charAt(position));
			}

			private boolean atSeparatorThenDigit(char... separators) {
				// A trailing separator, as in "1.", does not count, because a digit must follow
				// it.
				return position < input.length() - 1 && currentMatches(separators) && Character.isDigit(input.charAt(position + 1));
			}

			private boolean currentMatches(char... separators) {
				char current = input.charAt(position);
				for (char separator : separators) {
					if (current == separator) {
						return true;
					}
				}
				return false;
			}

			private boolean atQualifierSeparator() {
				return position < input.length() - 1 && currentMatches('.', '-');
			}

			private long readNumber() {
				int start = position;
				while (atDigit()) {
					position++;
				}
				// A run of digits too large for a long makes parseLong throw NumberFormatException
				// out of parse.
				return Long.parseLong(input.substring(start, position));
			}

			private boolean atEnd() {
				return position == input.length();
			}

			private void advance() {
				position++;
			}

			private String readUntil(char ch) {
				// Returns null only when the cursor is already at the end.
				if (position == input.length()) {
					return null;
				}
				int until = position;
				while (until < input.length() && input.charAt(until) != ch) {
					until++;
				}
				return input.substring(position, until);
			}
		}
	}
}
