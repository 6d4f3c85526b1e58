// Stand-in for DataFixerUpper's DynamicOps: the format that codecs read.
package com.mojang.serialization;

public interface DynamicOps<T> {
}
