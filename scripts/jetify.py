#!/usr/bin/env python3
"""Renames, in the constant pool of each class file given, the support-library classes that the older aars
(material-dialogs 0.9.6, materialprogressbar 1.4.2, subsampling-scale-image-view 3.10.0) name to their androidx
names, so that they load beside androidx."""
import struct
import sys

NAMES = [(b'android/support/v7/widget/RecyclerView', b'androidx/recyclerview/widget/RecyclerView'),
         (b'android/support/v7/widget/LinearLayoutManager', b'androidx/recyclerview/widget/LinearLayoutManager'),
         (b'android/support/v7/widget/GridLayoutManager', b'androidx/recyclerview/widget/GridLayoutManager'),
         (b'android/support/v7/widget/', b'androidx/appcompat/widget/'),
         (b'android/support/v4/util/', b'androidx/collection/'),
         (b'android/support/v4/content/', b'androidx/core/content/'),
         (b'android/support/v4/graphics/', b'androidx/core/graphics/'),
         (b'android/support/v4/view/', b'androidx/core/view/'),
         (b'android/support/media/', b'androidx/exifinterface/media/'),
         (b'android/support/annotation/', b'androidx/annotation/')]
# bytes after the tag of each constant kind other than Utf8 (1)
SIZES = {3: 4, 4: 4, 5: 8, 6: 8, 7: 2, 8: 2, 9: 4, 10: 4, 11: 4, 12: 4, 15: 3, 16: 2, 17: 4, 18: 4, 19: 2, 20: 2}

for path in sys.argv[1:]:
    with open(path, 'rb') as f:
        data = f.read()
    count = struct.unpack('>H', data[8:10])[0]
    out, i, n = [data[:10]], 10, 1
    while n < count:
        tag = data[i]
        if tag == 1:
            end = i + 3 + struct.unpack('>H', data[i + 1:i + 3])[0]
            text = data[i + 3:end]
            for old, new in NAMES:
                text = text.replace(old, new)
            out.append(b'\x01' + struct.pack('>H', len(text)) + text)
            i = end
        else:
            out.append(data[i:i + 1 + SIZES[tag]])
            i += 1 + SIZES[tag]
        n += 2 if tag in (5, 6) else 1
    out.append(data[i:])
    with open(path, 'wb') as f:
        f.write(b''.join(out))
