#!/usr/bin/env python3
"""Writes the placeholder spine skeletons (binary .skel of spine 4.0 with .atlas and .png):
one bone, one slot with a solid region, the skins and animations the game plays.
Run from the repository root: python3 tools/spine_placeholders.py"""
import struct, zlib, os

def varint(n):
    out = b''
    while True:
        b = n & 0x7F
        n >>= 7
        if n:
            out += bytes([b | 0x80])
        else:
            return out + bytes([b])

def string(s):
    if s is None:
        return varint(0)
    data = s.encode('utf-8')
    return varint(len(data) + 1) + data

f32 = lambda v: struct.pack('>f', v)
i32 = lambda v: struct.pack('>i', v)

def skel(skins, animations, width, height):
    strings = ['solid'] + skins
    ref = lambda s: varint(strings.index(s) + 1)
    out = struct.pack('>q', 0) + string('4.0.64')
    out += f32(-width / 2) + f32(0) + f32(width) + f32(height) + b'\x00'  # x, y, w, h, nonessential
    out += varint(len(strings)) + b''.join(string(s) for s in strings)
    # bone: name, rotation, x, y, scaleX, scaleY, shearX, shearY, length, transform mode, skin required
    out += varint(1) + string('root') + f32(0) * 3 + f32(1) * 2 + f32(0) * 3 + varint(0) + b'\x00'
    # slot: name, bone, colour, dark colour (none), attachment, blend mode
    out += varint(1) + string('solid') + varint(0) + i32(-1) + i32(-1) + ref('solid') + varint(0)
    out += varint(0) * 3  # ik, transform, path constraints
    # region attachment standing on the root: name, type, path, rotation, x, y, sx, sy, w, h, colour
    attachment = ref('solid') + varint(0) + b'\x00' + varint(0) + f32(0) + f32(0) + f32(height / 2) \
        + f32(1) + f32(1) + f32(width) + f32(height) + i32(-1)
    slot_attachments = varint(1) + varint(0) + varint(1) + attachment
    out += slot_attachments  # default skin
    out += varint(len(skins))
    for s in skins:
        out += ref(s) + varint(0) * 4 + slot_attachments
    out += varint(0)  # events
    out += varint(len(animations))
    for a in animations:
        out += string(a) + varint(0) * 9  # no timelines
    return out

def png(w, h, rgba):
    raw = b''.join(b'\x00' + bytes(rgba) * w for _ in range(h))
    chunk = lambda t, d: struct.pack('>I', len(d)) + t + d + struct.pack('>I', zlib.crc32(t + d) & 0xffffffff)
    return b'\x89PNG\r\n\x1a\n' + chunk(b'IHDR', struct.pack('>IIBBBBB', w, h, 8, 6, 0, 0, 0)) \
        + chunk(b'IDAT', zlib.compress(raw)) + chunk(b'IEND', b'')

ATLAS = """{0}.png
size: 4, 4
format: RGBA8888
filter: Linear, Linear
repeat: none
solid
  rotate: false
  xy: 0, 0
  size: 4, 4
  orig: 4, 4
  offset: 0, 0
  index: -1
"""

def write(name, skins, animations, width, height, rgba):
    folder = os.path.join('src/main/assets/res/spine', name)
    os.makedirs(folder, exist_ok=True)
    open(os.path.join(folder, name + '.skel'), 'wb').write(skel(skins, animations, width, height))
    open(os.path.join(folder, name + '.atlas'), 'w').write(ATLAS.format(name))
    open(os.path.join(folder, name + '.png'), 'wb').write(png(4, 4, rgba))

# DiceRollScene: animation "stand", skins "<steps>_<1..4>".
write('saiziiii', ['%d_%d' % (s, v) for s in range(1, 7) for v in range(1, 5)], ['stand'], 150, 150, (255, 255, 255, 255))
# MapGameScene: "stand_<dir>" and "jump_<dir>" for directions 1..4, drawn at scale 0.17.
write('role_cat', [], ['stand_%d' % d for d in range(1, 5)] + ['jump_%d' % d for d in range(1, 5)], 800, 1000, (240, 150, 60, 255))
