#!/bin/bash
# Unpacks the AndroidX libraries (AARs): classes onto the class path, resources compiled with the
# app's by Debian's aapt2 (package aapt) into R classes and the resource APK that Robolectric reads.
# Also lays out the sources that compile: src/main/java less the files on excluded.txt, with stubs/java.
set -e
T=target; FW=/usr/share/android-framework-res/framework-res.apk
mkdir -p $T
[ -f $T/fw-attrs.txt ] || aapt2 dump resources $FW | grep -oE 'attr/[A-Za-z_0-9]+' | sed 's#attr/##' | sort -u > $T/fw-attrs.txt
rm -rf $T/src && mkdir -p $T/src && tar -C src/main/java -cf - --exclude-from=excluded.txt . | tar -C $T/src -xf -
[ -d stubs/java ] && cp -r stubs/java/. $T/src/
# the stand-in native-lib that Config and Secure load
bash stubs/native-lib/build.sh $T/native
mkdir -p $T/classes $T/generated-sources/r $T/aar-x $T/flat
links=(); pk=()
for a in $T/aar/*.aar; do
  n=$(basename "$a" .aar); d=$T/aar-x/$n
  if [ ! -d "$d" ]; then
    mkdir -p "$d"; unzip -qo "$a" 'classes.jar' 'res/*' AndroidManifest.xml -d "$d" 2>/dev/null || true
    rm -rf "$d"/res/*-v3[0-9]* "$d"/res/*-v3[0-9]-*
    # attrs newer than Debian's framework (API 29) are dropped from the libraries' resources
    [ -d "$d/res" ] && grep -rhoE 'android:[A-Za-z_0-9]+' "$d/res" --include=*.xml | sed 's/android://' | sort -u | comm -23 - $T/fw-attrs.txt | while read x; do
      grep -rlE "(name|attr)=\"android:$x\"|android:$x=" "$d/res" | xargs -r sed -i -E "/<(attr|item) name=\"android:$x\"/d; s/ android:$x=\"[^\"]*\"//g"; done
    [ -d "$d/res" ] && aapt2 compile --dir "$d/res" -o $T/flat/$n.zip
  fi
  [ -f "$d/classes.jar" ] && [ ! -f $T/classes/.aar-$n ] && unzip -qo "$d/classes.jar" -d $T/classes -x 'META-INF/*' && touch $T/classes/.aar-$n
  # Kotlin finds a library's top-level functions (core-ktx children, toBitmap ...) through its .kotlin_module
  [ -f "$d/classes.jar" ] && { unzip -qo "$d/classes.jar" 'META-INF/*.kotlin_module' -d $T/classes 2>/dev/null || true; }
  [ -f $T/flat/$n.zip ] && links+=(-R $T/flat/$n.zip)
  p=$(sed -n 's/.*package="\([^"]*\)".*/\1/p' "$d/AndroidManifest.xml" | head -1); [ -n "$p" ] && pk+=("$p")
done
# the packages that import R besides the manifest's
pk+=(app app.main main resources res app.resources2 gbgame jbutgame mahjong.ui com.garvirio.casinoGame app.flow app.flow2 com.garvirio.lobby)
aapt2 compile --dir src/main/res -o $T/flat/app.zip
extra=$(IFS=:; echo "${pk[*]}")
# the assets the code loads by path (fonts, strings, images, sounds) go into the same APK
[ -d src/main/assets ] && assets=src/main/assets
aapt2 link --auto-add-overlay -I $FW --manifest src/main/AndroidManifest.xml "${links[@]}" -R $T/flat/app.zip ${assets:+-A $assets} --java $T/generated-sources/r ${extra:+--extra-packages $extra} -o $T/resources.ap_
# android:lStar (API 31, id 0x01010647) is not in Debian's framework (API 29), but androidx.core reads its
# index in ColorStateListItem: it is put back into that styleable, in id order, for Robolectric's SDK
perl -0pi -e 's/(int\[\] ColorStateListItem=\{\s*0x010101a5, 0x0101031f), (0x7f\w+, 0x7f\w+)/$1, 0x01010647, $2/; s/ColorStateListItem_alpha=2;/ColorStateListItem_alpha=3;\n    public static final int ColorStateListItem_android_lStar=2;/; s/ColorStateListItem_lStar=3;/ColorStateListItem_lStar=4;/' $(grep -rl 'int\[\] ColorStateListItem=' $T/generated-sources/r)
mkdir -p $T/classes/com/android/tools
printf 'android_resource_apk=%s\nandroid_custom_package=com.garvirio.game\n' "$PWD/$T/resources.ap_" > $T/classes/com/android/tools/test_config.properties
