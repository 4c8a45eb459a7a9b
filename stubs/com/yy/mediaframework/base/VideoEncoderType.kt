/** Stand-in for the media framework's video encoder kinds. */
package com.yy.mediaframework.base

enum class VideoEncoderType { HARD_ENCODER_H264, SOFT_ENCODER_X264 }
