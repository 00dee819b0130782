/*
 * Names three file kinds: MP4 video, MP3 audio and an Unknown fallback.
 */
package org.obvinia.core.enums;

public enum FileType {
    VideoMp4,
    AudioMp3,
    Unknown,
}
